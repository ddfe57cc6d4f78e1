// Stand-in for androidx.room:room-rxjava2 (not served): the two factories that Room's generated
// DAO code calls for queries returning RxJava 2 Single and Flowable.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /** Runs the query once when subscribed. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }

    /** Runs the query when subscribed and again each time one of the tables changes. */
    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
                                                 String[] tableNames, Callable<T> callable) {
        return Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (emitter.isCancelled()) return;
                    try {
                        T value = callable.call();
                        if (value != null) emitter.onNext(value);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            T first = callable.call();
            if (first != null) emitter.onNext(first);
        }, BackpressureStrategy.LATEST);
    }
}
