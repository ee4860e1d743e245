/*
 * Adds object creation and resetting around a pool of type f_2. FactoryPool.acquire takes an
 * instance from the wrapped pool, or builds one with the Factory when that returns null.
 * FactoryPool.a resets an instance before passing it on. Instances that implement Poolable have an
 * isPooled flag that is cleared on acquire and set on release.
 */
package app.pool;

import android.util.Log;

import m1.d_2;
import m1.f_2;

public final class ObjectPools {

    public interface Poolable {
        PoolTracker.State getState();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T instance);
    }

    /**
     * One shared, stateless instance serves every type, which is why create can cast it to
     * Resetter<T>.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object instance) {
            // Do nothing.
        }
    };

    public static final class FactoryPool<T> implements d_2<T> {
        public final d_2<T> delegate;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(f_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                // The class name is logged only when the FactoryPools tag is enabled at VERBOSE,
                // so normal runs build no log string.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getState().isPooled = false;
            }
            return result;
        }

        // Marks the instance as pooled, resets it and hands it back to the delegate pool.
        @Override
        public boolean a(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getState().isPooled = true;
            }
            resetter.reset(instance);
            return delegate.a(instance);
        }
    }

    /**
     * size goes straight to the f_2 constructor. The resetter is always the no-op one, so a
     * released instance keeps whatever state it had.
     */
    public static <T> FactoryPool<T> create(int size, Factory<T> factory) {
        return new FactoryPool<>(new f_2<T>(size), factory,
                (Resetter<T>) NO_OP_RESETTER);
    }
}
