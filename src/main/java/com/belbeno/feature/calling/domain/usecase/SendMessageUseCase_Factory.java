package com.belbeno.feature.calling.domain.usecase;

import com.belbeno.feature.calling.domain.repository.IChatRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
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
public final class SendMessageUseCase_Factory implements Factory<SendMessageUseCase> {
  private final Provider<IChatRepository> chatRepositoryProvider;

  public SendMessageUseCase_Factory(Provider<IChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public SendMessageUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  public static SendMessageUseCase_Factory create(
      Provider<IChatRepository> chatRepositoryProvider) {
    return new SendMessageUseCase_Factory(chatRepositoryProvider);
  }

  public static SendMessageUseCase newInstance(IChatRepository chatRepository) {
    return new SendMessageUseCase(chatRepository);
  }
}
