package app.ui.base;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class DummyProxies {

    public static final InvocationHandler dummyHandler = new DummyInvocationHandler();

    /**
     * Answers every call with the default value of the method's return type.
     */
    public static class DummyInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object o, Method method, Object[] args) throws Throwable {
            Class<?> clazz = method.getReturnType();
            // Void methods ignore this result. Every primitive return type needs a non-null
            // default here, or the proxy call throws.
            return DefaultValues.defaults.get(clazz);
        }
    }
}
