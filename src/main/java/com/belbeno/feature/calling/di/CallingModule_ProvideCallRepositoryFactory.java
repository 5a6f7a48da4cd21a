package com.belbeno.feature.calling.di;

import com.belbeno.feature.calling.domain.repository.ICallRepository;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CallingModule_ProvideCallRepositoryFactory implements Factory<ICallRepository> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public CallingModule_ProvideCallRepositoryFactory(
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public ICallRepository get() {
    return provideCallRepository(firestoreProvider.get());
  }

  public static CallingModule_ProvideCallRepositoryFactory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new CallingModule_ProvideCallRepositoryFactory(firestoreProvider);
  }

  public static ICallRepository provideCallRepository(FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(CallingModule.INSTANCE.provideCallRepository(firestore));
  }
}
