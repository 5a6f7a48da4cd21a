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
public final class CreditHealerEarningsUseCase_Factory implements Factory<CreditHealerEarningsUseCase> {
  private final Provider<IChatRepository> chatRepositoryProvider;

  public CreditHealerEarningsUseCase_Factory(Provider<IChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public CreditHealerEarningsUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  public static CreditHealerEarningsUseCase_Factory create(
      Provider<IChatRepository> chatRepositoryProvider) {
    return new CreditHealerEarningsUseCase_Factory(chatRepositoryProvider);
  }

  public static CreditHealerEarningsUseCase newInstance(IChatRepository chatRepository) {
    return new CreditHealerEarningsUseCase(chatRepository);
  }
}
