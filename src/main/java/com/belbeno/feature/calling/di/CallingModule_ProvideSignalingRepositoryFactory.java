package com.belbeno.feature.calling.di;

import com.belbeno.feature.calling.domain.repository.ISignalingRepository;
import com.google.firebase.database.FirebaseDatabase;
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
public final class CallingModule_ProvideSignalingRepositoryFactory implements Factory<ISignalingRepository> {
  private final Provider<FirebaseDatabase> databaseProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public CallingModule_ProvideSignalingRepositoryFactory(
      Provider<FirebaseDatabase> databaseProvider, Provider<FirebaseFirestore> firestoreProvider) {
    this.databaseProvider = databaseProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public ISignalingRepository get() {
    return provideSignalingRepository(databaseProvider.get(), firestoreProvider.get());
  }

  public static CallingModule_ProvideSignalingRepositoryFactory create(
      Provider<FirebaseDatabase> databaseProvider, Provider<FirebaseFirestore> firestoreProvider) {
    return new CallingModule_ProvideSignalingRepositoryFactory(databaseProvider, firestoreProvider);
  }

  public static ISignalingRepository provideSignalingRepository(FirebaseDatabase database,
      FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(CallingModule.INSTANCE.provideSignalingRepository(database, firestore));
  }
}
