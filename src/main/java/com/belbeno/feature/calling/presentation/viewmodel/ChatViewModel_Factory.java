/*
 * Builds ChatViewModel instances for Dagger from ten stored providers, resolving them only when
 * get() runs. It follows the same create(), get() and newInstance() path as the call factory. This
 * dependency set has no Application or WebRTC session manager, but it adds a message-sending use
 * case and a chat repository. Each get() builds a new view model. Whether the dependencies inside
 * it are shared depends on the scopes of the providers supplied.
 */
package com.belbeno.feature.calling.presentation.viewmodel;

import com.belbeno.core.domain.repository.ReviewRepository;
import com.belbeno.feature.calling.domain.repository.IChatRepository;
import com.belbeno.feature.calling.domain.repository.ISignalingRepository;
import com.belbeno.feature.calling.domain.usecase.DeductTokensUseCase;
import com.belbeno.feature.calling.domain.usecase.EndCallUseCase;
import com.belbeno.feature.calling.domain.usecase.InitiateCallUseCase;
import com.belbeno.feature.calling.domain.usecase.SendGiftUseCase;
import com.belbeno.feature.calling.domain.usecase.SendMessageUseCase;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Every field is a final provider assigned once, so the factory can serve repeated get() calls
 * without changing.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<InitiateCallUseCase> initiateCallUseCaseProvider;

  private final Provider<EndCallUseCase> endCallUseCaseProvider;

  private final Provider<DeductTokensUseCase> deductTokensUseCaseProvider;

  /**
   * The message-sending use case and the chat repository are what set this dependency list apart
   * from the call factory's.
   */
  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<SendGiftUseCase> sendGiftUseCaseProvider;

  private final Provider<IChatRepository> chatRepositoryProvider;

  private final Provider<ISignalingRepository> signalingRepositoryProvider;

  private final Provider<ReviewRepository> reviewRepositoryProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseDatabase> realtimeDbProvider;

  /**
   * Stores the providers without calling any of them, so building the factory never triggers
   * dependency creation.
   */
  public ChatViewModel_Factory(Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<EndCallUseCase> endCallUseCaseProvider,
      Provider<DeductTokensUseCase> deductTokensUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<SendGiftUseCase> sendGiftUseCaseProvider,
      Provider<IChatRepository> chatRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> realtimeDbProvider) {
    this.initiateCallUseCaseProvider = initiateCallUseCaseProvider;
    this.endCallUseCaseProvider = endCallUseCaseProvider;
    this.deductTokensUseCaseProvider = deductTokensUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.sendGiftUseCaseProvider = sendGiftUseCaseProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.signalingRepositoryProvider = signalingRepositoryProvider;
    this.reviewRepositoryProvider = reviewRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
    this.realtimeDbProvider = realtimeDbProvider;
  }

  @Override
  public ChatViewModel get() {
    // Resolves all ten providers in constructor order and hands the results to newInstance(). A
    // failure in any provider stops construction before a ChatViewModel exists.
    return newInstance(initiateCallUseCaseProvider.get(), endCallUseCaseProvider.get(), deductTokensUseCaseProvider.get(), sendMessageUseCaseProvider.get(), sendGiftUseCaseProvider.get(), chatRepositoryProvider.get(), signalingRepositoryProvider.get(), reviewRepositoryProvider.get(), firestoreProvider.get(), realtimeDbProvider.get());
  }

  /**
   * Returns a new factory on every call; two factories made from the same providers behave
   * identically because neither holds state of its own.
   */
  public static ChatViewModel_Factory create(
      Provider<InitiateCallUseCase> initiateCallUseCaseProvider,
      Provider<EndCallUseCase> endCallUseCaseProvider,
      Provider<DeductTokensUseCase> deductTokensUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<SendGiftUseCase> sendGiftUseCaseProvider,
      Provider<IChatRepository> chatRepositoryProvider,
      Provider<ISignalingRepository> signalingRepositoryProvider,
      Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseDatabase> realtimeDbProvider) {
    return new ChatViewModel_Factory(initiateCallUseCaseProvider, endCallUseCaseProvider, deductTokensUseCaseProvider, sendMessageUseCaseProvider, sendGiftUseCaseProvider, chatRepositoryProvider, signalingRepositoryProvider, reviewRepositoryProvider, firestoreProvider, realtimeDbProvider);
  }

  /**
   * The only place that calls the ChatViewModel constructor. If a parameter is added or reordered
   * there, this method and get() must change together.
   */
  public static ChatViewModel newInstance(InitiateCallUseCase initiateCallUseCase,
      EndCallUseCase endCallUseCase, DeductTokensUseCase deductTokensUseCase,
      SendMessageUseCase sendMessageUseCase, SendGiftUseCase sendGiftUseCase,
      IChatRepository chatRepository, ISignalingRepository signalingRepository,
      ReviewRepository reviewRepository, FirebaseFirestore firestore,
      FirebaseDatabase realtimeDb) {
    return new ChatViewModel(initiateCallUseCase, endCallUseCase, deductTokensUseCase, sendMessageUseCase, sendGiftUseCase, chatRepository, signalingRepository, reviewRepository, firestore, realtimeDb);
  }
}
