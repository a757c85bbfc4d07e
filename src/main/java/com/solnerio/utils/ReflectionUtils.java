package com.solnerio.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 反射使用
 */
public class ReflectionUtils {

    /**
     * 根据反射创建对象
     *
     * @param className        类型
     * @param parameterTypes   参数类型
     * @param parameterValues  参数值
     * @return 对象
     * @throws ReflectionException 异常
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String className, Class<?>[] parameterTypes, Object... parameterValues)
            throws ReflectionException {
        // 校验 parameterTypes 和 parameterValues 是否匹配
        if (parameterTypes.length != parameterValues.length) {
            // Checked first, so the constructor lookup always gets a values array that matches the
            // types by length.
            throw new ReflectionException("parameterTypes and parameterValues must have the same length");
        }
        // 查询类型是否存在
        Class<?> cls;
        try {
            // Class.forName runs static initialisers, so an ExceptionInInitializerError from them
            // is also wrapped.
            cls = Class.forName(className);
        } catch (ClassNotFoundException | ExceptionInInitializerError ex) {
            throw new ReflectionException(ex);
        }
        // 获取构造函数
        Constructor<?> cons;
        try {
            // getConstructor finds public constructors only, with exactly matching parameter
            // types.
            cons = cls.getConstructor(parameterTypes);
        } catch (SecurityException | NoSuchMethodException ex) {
            throw new ReflectionException(ex);
        }
        // 创建类型
        try {
            // Exceptions thrown inside the constructor arrive as InvocationTargetException and are
            // wrapped with it.
            return (T) cons.newInstance(parameterValues);
        } catch (IllegalArgumentException | InstantiationException | InvocationTargetException
                | IllegalAccessException ex) {
            throw new ReflectionException(ex);
        }
    }

    // 执行方法
    @SuppressWarnings("unchecked")
    private static <T> T invokeMethod(Object receiver, String classToInvoke, String methodName,
            Class<?>[] methodParamTypes, Object[] parameterValues) throws ReflectionException {
        Class<?> cls;
        Object rec;
        Method method;
        try {
            // 如果有引用则以引用为主，否则通过类名加载类型
            if (receiver != null) {
                cls = receiver.getClass();
                rec = receiver;
            } else {
                // With no receiver, the Class object is passed as the invoke target. Static
                // methods ignore the target.
                cls = Class.forName(classToInvoke);
                rec = cls;
            }
            // A null type array means the no-argument lookup. Passing an empty array instead uses
            // findMethod with zero parameters.
            if (methodParamTypes != null) {
                method = findMethod(cls, methodName, methodParamTypes);
                // findMethod returns null when nothing matches, and invoking on null throws
                // NullPointerException. That exception is caught below and rethrown as
                // ReflectionException.
                return (T) method.invoke(rec, parameterValues);
            } else {
                method = findMethodNoArgs(cls, methodName);
                return (T) method.invoke(rec);
            }
        } catch (IllegalAccessException | NullPointerException | InvocationTargetException
                | ClassNotFoundException ex) {
            throw new ReflectionException(ex);
        }
    }

    /**
     * 反射执行静态方法
     *
     * @param classToInvoke    类型
     * @param methodName       方法名
     * @param methodParamTypes 参数类型
     * @param parameterValues  参数值
     * @return 执行结果
     * @throws ReflectionException 异常
     */
    public static <T> T invokeStatic(String classToInvoke, String methodName, Class<?>[] methodParamTypes,
            Object... parameterValues) throws ReflectionException {
        // Calls by class name. The method must be public, since lookup uses getMethod.
        return invokeMethod(null, classToInvoke, methodName, methodParamTypes, parameterValues);
    }

    /**
     * 反射执行实例方法，需要引用
     *
     * @param receiver         引用类型
     * @param methodName       方法
     * @param methodParamTypes 参数类型
     * @param parameterValues  参数
     * @return 执行结果
     * @throws ReflectionException 异常
     */
    public static <T> T invokeInstance(Object receiver, String methodName, Class<?>[] methodParamTypes,
            Object... parameterValues) throws ReflectionException {
        // Calls an instance method, resolved on the receiver's runtime class.
        return invokeMethod(receiver, null, methodName, methodParamTypes, parameterValues);
    }

    /**
     * 没有参数的反射
     *
     * @param receiver   引用类型
     * @param methodName 方法名
     * @return 执行结果
     * @throws ReflectionException 异常
     */
    public static <T> T invokeNoArgs(Object receiver, String methodName) throws ReflectionException {
        // Both the types and the values are null here, which selects the no-argument path.
        return invokeMethod(receiver, null, methodName, null, null);
    }

    /**
     * 获取类的所有公共静态方法
     *
     * @param cls 类型
     * @return 不可修改的静态方法列表
     */
    public static List<Method> getStaticMethods(Class<?> cls) {
        List<Method> methods = new ArrayList<>();
        // getMethods includes inherited public methods, so inherited static ones are listed too.
        for (Method method : cls.getMethods()) {
            if (Modifier.isStatic(method.getModifiers())) {
                methods.add(method);
            }
        }
        // The list is read-only, so callers cannot change it.
        return Collections.unmodifiableList(methods);
    }

    /**
     * 查找公共方法
     *
     * @param cls              类型
     * @param methodName       方法名
     * @param methodParamTypes 方法参数类型
     * @return 找到的方法，不存在时为 null
     */
    public static Method findMethod(Class<?> cls, String methodName, Class<?>[] methodParamTypes) {
        Method method = null;
        try {
            // Only public methods, inherited ones included, can be found here.
            method = cls.getMethod(methodName, methodParamTypes);
        } catch (NoSuchMethodException ex) {
            // 不存在时返回 null
        }
        return method;
    }

    /**
     * 查找没有参数的公共方法
     *
     * @param cls        类型
     * @param methodName 方法名
     * @return 找到的方法，不存在时为 null
     */
    public static Method findMethodNoArgs(Class<?> cls, String methodName) {
        Method method = null;
        try {
            method = cls.getMethod(methodName);
        } catch (NoSuchMethodException ex) {
            // 不存在时返回 null
        }
        return method;
    }

    /**
     * 反射异常
     */
    public static final class ReflectionException extends Exception {

        private static final long serialVersionUID = 1L;

        /**
         * 构造函数
         *
         * @param th 异常
         */
        public ReflectionException(final Throwable th) {
            super(th);
        }

        /**
         * 构造函数
         *
         * @param message 信息
         */
        public ReflectionException(final String message) {
            super(message);
        }

    }
}
