/*
 * Immutable entry read by TaskQueue, which uses mainThread to choose the thread and then calls
 * task.run; type is not read there.
 */
package app.util.task;

/**
 * A queued task, its kind, and whether it has to run on the main thread (UI work) rather than on
 * the queue's worker thread.
 */
public class TaskItem {

    public final TaskType type;
    public final boolean mainThread;
    public final BaseTask task;

    public TaskItem(TaskType type, boolean mainThread, BaseTask task) {
        this.type = type;
        this.mainThread = mainThread;
        this.task = task;
    }

    public enum TaskType {
        CAPTURE, PTZ, UPDATE_CLOUD_MSG
    }
}
