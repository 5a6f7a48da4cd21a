package com.belbeno.feature.calling.domain.usecase;

import com.belbeno.feature.calling.domain.repository.ICallRepository;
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
public final class SendGiftUseCase_Factory implements Factory<SendGiftUseCase> {
  private final Provider<ICallRepository> callRepositoryProvider;

  private final Provider<IChatRepository> chatRepositoryProvider;

  public SendGiftUseCase_Factory(Provider<ICallRepository> callRepositoryProvider,
      Provider<IChatRepository> chatRepositoryProvider) {
    this.callRepositoryProvider = callRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public SendGiftUseCase get() {
    return newInstance(callRepositoryProvider.get(), chatRepositoryProvider.get());
  }

  public static SendGiftUseCase_Factory create(Provider<ICallRepository> callRepositoryProvider,
      Provider<IChatRepository> chatRepositoryProvider) {
    return new SendGiftUseCase_Factory(callRepositoryProvider, chatRepositoryProvider);
  }

  public static SendGiftUseCase newInstance(ICallRepository callRepository,
      IChatRepository chatRepository) {
    return new SendGiftUseCase(callRepository, chatRepository);
  }
}
