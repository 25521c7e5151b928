/*
 * TaskQueue calls run and ignores its result; by default run calls execute, which returns false
 * without doing any work.
 */
package app.util.task;

/**
 * A unit of work for TaskQueue. Subclasses override run or execute; the result tells whether the
 * work was done.
 */
public abstract class BaseTask {

    public boolean run() {
        return execute();
    }

    public boolean execute() {
        return false;
    }
}
