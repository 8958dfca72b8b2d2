package com.velnolix.masterleague.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 获取Java中的泛型{@link ParameterizedType}参数
 */
public class GenericUtils {

    public static Class getSuperclassTypeArgument(Class subclass) {
        return getSuperclassTypeArgument(subclass, 0);
    }

    /**
     * 尝试返回此 {@code Class}<strong style="color:red">实际</strong>表示的<strong>泛型超类</strong>{@code Type}中指定索引上<strong>泛型<i>参数</i>的<strong style="color:red">实际</strong>对应{@code Class}对象</strong>
     * <p><strong>注意: </strong>如果给出的{@code subclass}的超类不携带泛型参数信息, 本方法会递归尝试其父类的泛型参数信息</p>
     *
     * @param subclass 要从中获取泛型超类类型的类
     * @param index    期望的泛型参数索引
     * @return 指定索引上参数的类对象, 如果无效则返回{@link Object}类对象
     */
    public static Class getSuperclassTypeArgument(Class subclass, int index) throws IndexOutOfBoundsException {
        // Climbs the superclass chain until it finds a parameterized superclass; with none up to
        // Object it gives Object.class.
        if (subclass == null || subclass == Object.class) return Object.class;
        Type superclass = subclass.getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return getSuperclassTypeArgument(subclass.getSuperclass(), index);
        }
        Type[] typeArguments = ((ParameterizedType) superclass).getActualTypeArguments();
        // E.g. for A extends Base<String, Integer>, index 1 gives Integer.class; a bad index, or
        // an argument like List<String> or T, gives Object.class.
        if (index >= typeArguments.length || index < 0) return Object.class;
        if (!(typeArguments[index] instanceof Class)) return Object.class;
        return (Class) typeArguments[index];
    }
}
