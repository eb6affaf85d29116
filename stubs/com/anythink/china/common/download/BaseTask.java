// Stand-in for TopOn's (AnyThink) download BaseTask (com.anythink.china.common.download).
package com.anythink.china.common.download;

public abstract class BaseTask {
    protected final Task task;
    protected final String url;

    public BaseTask(Task task) {
        this.task = task;
        this.url = task == null ? null : task.url;
    }

    public abstract void start(Callback callback);

    public abstract void stop();

    public abstract void resume();
}
