/*
 * Builds AllReviewsViewModel for Dagger from two providers: a review repository and a
 * SavedStateHandle. Each get draws a value from both and passes them to the constructor, and
 * create and newInstance offer the same steps as static calls.
 */
package com.belbeno.feature.user.home.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.belbeno.core.domain.repository.ReviewRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AllReviewsViewModel_Factory implements Factory<AllReviewsViewModel> {
  private final Provider<ReviewRepository> reviewRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AllReviewsViewModel_Factory(Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.reviewRepositoryProvider = reviewRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AllReviewsViewModel get() {
    // The argument order matches the AllReviewsViewModel constructor, repository first and then
    // the saved state handle. The two types differ, so a swapped order would not compile and shows
    // up at build time.
    return newInstance(reviewRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static AllReviewsViewModel_Factory create(
      Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AllReviewsViewModel_Factory(reviewRepositoryProvider, savedStateHandleProvider);
  }

  public static AllReviewsViewModel newInstance(ReviewRepository reviewRepository,
      SavedStateHandle savedStateHandle) {
    return new AllReviewsViewModel(reviewRepository, savedStateHandle);
  }
}
