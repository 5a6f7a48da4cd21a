package com.belbeno.feature.calling.di;

import com.belbeno.feature.calling.domain.repository.IChatRepository;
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
public final class CallingModule_ProvideChatRepositoryFactory implements Factory<IChatRepository> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseDatabase> databaseProvider;

  public CallingModule_ProvideChatRepositoryFactory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> databaseProvider) {
    this.firestoreProvider = firestoreProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public IChatRepository get() {
    return provideChatRepository(firestoreProvider.get(), databaseProvider.get());
  }

  public static CallingModule_ProvideChatRepositoryFactory create(
      Provider<FirebaseFirestore> firestoreProvider, Provider<FirebaseDatabase> databaseProvider) {
    return new CallingModule_ProvideChatRepositoryFactory(firestoreProvider, databaseProvider);
  }

  public static IChatRepository provideChatRepository(FirebaseFirestore firestore,
      FirebaseDatabase database) {
    return Preconditions.checkNotNullFromProvides(CallingModule.INSTANCE.provideChatRepository(firestore, database));
  }
}
