/*
 * Plain holder of one process's package name, pid and memory, with public mutable fields.
 */
package com.sword.taskmanager.processclear;

/**
 * A running background process that a boost may kill, with its memory (PSS) in KB.
 */
public final class ProcessRunningInfo {
    public String packageName;
    public int pid;
    public long memory;
}
