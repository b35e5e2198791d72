/*
 * Runs use case work and delivers either a response or an error to the use case's callback.
 */
package br.com.nornedex.android.cleanbase.domain;

public interface BaseUseCaseScheduler {

    void execute(Runnable runnable);

    <V extends BaseUseCase.ResponseValue> void notifyResponse(V response,
                            final BaseUseCase.UseCaseCallback<V> useCaseCallback);

    <V extends BaseUseCase.ResponseValue> void onError(
            final BaseUseCase.UseCaseCallback<V> useCaseCallback);

}
