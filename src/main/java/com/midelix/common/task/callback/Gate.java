package com.midelix.common.task.callback;

// 返回 false 时不再调用成功/取消回调
public interface Gate {
    /**
     * With no gate set, success and cancel callbacks always run.
     */
    boolean isActive();
}
