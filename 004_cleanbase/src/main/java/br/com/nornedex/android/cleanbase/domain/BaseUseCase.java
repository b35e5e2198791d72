package br.com.nornedex.android.cleanbase.domain;

/**
 * Use case run by a BaseUseCaseScheduler, which hands its response or its failure to the callback.
 */
public abstract class BaseUseCase {

    /**
     * Data a use case hands back.
     */
    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError();
    }
}
