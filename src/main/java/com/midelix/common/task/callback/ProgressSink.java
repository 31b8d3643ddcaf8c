package com.midelix.common.task.callback;

// 传给 Worker 的任务本身
public interface ProgressSink<Progress> {
}
