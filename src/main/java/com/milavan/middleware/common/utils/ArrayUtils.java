package com.milavan.middleware.common.utils;

/**
 * 数组操作辅助工具类
 */
public class ArrayUtils {

    /**
     * 判断是否数组为空
     *
     * @param array
     *            目标数组
     *
     * @return 目标数组为null或length为0时，返回true；否则，返回false
     */
    @SuppressWarnings("unchecked")
    public static <V> boolean isEmpty(V[] array) {
        // An array of length 0 counts as empty, the same as null.
        return array == null || array.length == 0;
    }

    /**
     * 获取目标数组中当前元素的上一个元素
     *
     * @param array
     *            源数组
     * @param model
     *            目标元素
     * @param defaultModel
     *            查找失败时的默认值
     * @param loop
     *            如果目标元素为第一个（最后一个），此时是否应该返回的是最后一个（第一个）
     *
     * @return 目标元素的上一个，如果目标元素为第一个且loop为true，返回源数组中的最后一个；查找失败时返回defaultModel
     */
    @SuppressWarnings("unchecked")
    public static <V> V getLast(V[] array, V model, V defaultModel, boolean loop) {
        if (isEmpty(array)) {
            return defaultModel;
        } else {
            // -1 means not found. The loop stops at the first match, so when the model appears
            // more than once, the neighbour of its earliest occurrence is used.
            int cIdx = -1;
            for (int i = 0; i < array.length; i++) {
                if (ObjectUtils.isEquals(model, array[i])) {
                    cIdx = i;
                    break;
                }
            }
            if (cIdx == -1) {
                return defaultModel;
            } else if (cIdx == 0) {
                // With loop on, a one-element array gives back that same element, because index
                // length-1 is 0.
                return loop ? array[array.length - 1] : defaultModel;
            } else {
                // Example: for [a, b, c] and model b, cIdx is 1 and the result is a.
                return array[--cIdx];
            }
        }
    }

    /**
     * 获取目标数组中当前元素的下一个元素
     *
     * @param array
     *            源数组
     * @param model
     *            目标元素
     * @param defaultModel
     *            查找失败时的默认值
     * @param loop
     *            如果目标元素为第一个（最后一个），此时是否应该返回的是最后一个（第一个）
     *
     * @return 目标元素的下一个，如果目标元素为最后一个且loop为true，返回源数组中的第一个；查找失败时返回defaultModel
     */
    @SuppressWarnings("unchecked")
    public static <V> V getNext(V[] array, V model, V defaultModel, boolean loop) {
        if (isEmpty(array)) {
            return defaultModel;
        } else {
            int cIdx = -1;
            for (int i = 0; i < array.length; i++) {
                if (ObjectUtils.isEquals(model, array[i])) {
                    cIdx = i;
                    break;
                }
            }
            if (cIdx == -1) {
                return defaultModel;
            } else if (cIdx == array.length - 1) {
                // With loop on, a one-element array gives back that same element, because index 0
                // is also the last index.
                return loop ? array[0] : defaultModel;
            } else {
                // Example: for [a, b, c] and model b, cIdx is 1 and the result is c.
                return array[++cIdx];
            }
        }
    }

    /**
     * 获取目标数组中当前元素的上一个元素
     *
     * @param <V>
     *            泛型
     * @param array
     *            源数组
     * @param model
     *            目标元素
     * @param loop
     *            如果目标元素为第一个（最后一个），此时是否应该返回的是最后一个（第一个）
     *
     * @return 目标元素的上一个，如果目标元素为第一个且loop为true，返回源数组中的最后一个。
     *         如果没查到，则返回null
     */
    public static <V> V getLast(V[] array, V model, boolean loop) {
        // With a null default, a missing model, a null array and an empty array all return null.
        return getLast(array, model, null, loop);
    }

    /**
     * 获取目标数组中当前元素的下一个元素
     *
     * @param <V>
     *            泛型
     * @param array
     *            源数组
     * @param model
     *            目标元素
     * @param loop
     *            如果目标元素为第一个（最后一个），此时是否应该返回的是最后一个（第一个）
     *
     * @return 目标元素的下一个，如果目标元素为最后一个且loop为true，返回源数组中的第一个。
     *         如果没查到，则返回null
     */
    public static <V> V getNext(V[] array, V model, boolean loop) {
        // With a null default, a missing model, a null array and an empty array all return null.
        return getNext(array, model, null, loop);
    }

    /**
     * 获取目标数组中当前元素的上一个元素
     *
     * @param array
     *            源数组
     * @param model
     *            目标元素
     * @param defaultModel
     *            查找失败时的默认值
     * @param loop
     *            如果目标元素为第一个（最后一个），此时是否应该返回的是最后一个（第一个）
     *
     * @return 目标元素的上一个，如果目标元素为第一个且loop为true，返回源数组中的最后一个。
     *         如果没查到，返回defaultModel
     */
    public static long getLast(long[] array, long model, long defaultModel, boolean loop) {
        // Unlike the generic overload, an empty array throws here instead of returning the
        // default. A null array fails at .length with a NullPointerException.
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // The values are boxed so the generic search can be reused. The Long result is unboxed on
        // return.
        Long[] newArray = ObjectUtils.transformLongArray(array);
        return getLast(newArray, Long.valueOf(model), Long.valueOf(defaultModel), loop);
    }

    /**
     * 获取目标数组中当前元素的下一个元素
     *
     * @param array
     *            源数组
     * @param model
     *            目标元素
     * @param defaultModel
     *            查找失败时的默认值
     * @param loop
     *            如果目标元素为第一个（最后一个），此时是否应该返回的是最后一个（第一个）
     *
     * @return 目标元素的下一个，如果目标元素为最后一个且loop为true，返回源数组中的第一个。
     *         如果没查到，返回defaultModel
     */
    public static long getNext(long[] array, long model, long defaultModel, boolean loop) {
        // An empty array throws here. A null array fails at .length.
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        Long[] newArray = ObjectUtils.transformLongArray(array);
        return getNext(newArray, Long.valueOf(model), Long.valueOf(defaultModel), loop);
    }

    /**
     * 获取目标数组中当前元素的上一个元素
     *
     * @param array
     *            源数组
     * @param model
     *            目标元素
     * @param defaultModel
     *            查找失败时的默认值
     * @param loop
     *            如果目标元素为第一个（最后一个），此时是否应该返回的是最后一个（第一个）
     *
     * @return 目标元素的上一个，如果目标元素为第一个且loop为true，返回源数组中的最后一个。
     *         如果没查到，返回defaultModel
     */
    public static int getLast(int[] array, int model, int defaultModel, boolean loop) {
        // An empty array throws here. A null array fails at .length.
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        Integer[] newArray = ObjectUtils.transformIntArray(array);
        return getLast(newArray, Integer.valueOf(model), Integer.valueOf(defaultModel), loop);
    }

    /**
     * 获取目标数组中当前元素的下一个元素
     *
     * @param array
     *            源数组
     * @param model
     *            目标元素
     * @param defaultModel
     *            查找失败时的默认值
     * @param loop
     *            如果目标元素为第一个（最后一个），此时是否应该返回的是最后一个（第一个）
     *
     * @return 目标元素的下一个，如果目标元素为最后一个且loop为true，返回源数组中的第一个。
     *         如果没查到，返回defaultModel
     */
    public static int getNext(int[] array, int model, int defaultModel, boolean loop) {
        // An empty array throws here. A null array fails at .length.
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        Integer[] newArray = ObjectUtils.transformIntArray(array);
        return getNext(newArray, Integer.valueOf(model), Integer.valueOf(defaultModel), loop);
    }
}
