package app.ui.base;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * Holds the weak reference to a view
 */
public abstract class WeakViewHolder<V> {
    public WeakReference<V> viewRef;
    public V dummyView;

    // Builds a no-op proxy of the view type given as the type argument of the subclass.
    public WeakViewHolder() {
        try {
            Class cls = getClass();
            Type type;
            // Walks up to the first superclass declared with a type argument. Reaching Object
            // yields null, which ends in the exception below.
            while (true) {
                type = cls.getGenericSuperclass();
                if (ParameterizedType.class.isAssignableFrom(type.getClass())) {
                    break;
                }
                cls = cls.getSuperclass();
            }
            Type[] argumentTypes = ((ParameterizedType) type).getActualTypeArguments();
            Class<V> vClass = (Class<V>) argumentTypes[0];
            // Proxy only implements interfaces, so V must be an interface. A class or
            // type-variable argument makes construction fail.
            dummyView = (V) Proxy.newProxyInstance(vClass.getClassLoader(), new Class[]{vClass}, DummyProxies.dummyHandler);
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Attaching null detaches the view; getView then answers with the dummy.
     */
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public V getView() {
        if (viewRef != null) {
            V view = viewRef.get();
            if (view != null) {
                return view;
            }
        }
        Timber.w("getView: view is null, returning dummy view.");
        return dummyView;
    }
}
