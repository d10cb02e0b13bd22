/*
 * Collects task names and their run-after links in a Builder. create() then turns each name into a
 * Task through the ITaskCreator, checks that every link points at an added task and that the links
 * form no cycle, and freezes the result in a Project. The Project keeps tasks and predecessor sets
 * keyed by name, in add order. Successors are not stored but found by scanning the predecessor
 * sets, and withTaskCreator must be called before create().
 */
package com.milavan.alphaplussdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A named graph of startup tasks: each task runs only after every task it was added after.
 */
public class Project {

    private final String mName;
    /**
     * One Task per name, in add order, which getTaskNames and create() both rely on.
     */
    private final Map<String, Task> mTasks;
    /**
     * For each task name, the names that must finish before it; every key of mTasks has an entry
     * here, possibly empty.
     */
    private final Map<String, Set<String>> mPredecessors;

    private Project(String name, Map<String, Task> tasks, Map<String, Set<String>> predecessors) {
        mName = name;
        mTasks = tasks;
        mPredecessors = predecessors;
    }

    public String getName() {
        return mName;
    }

    /**
     * Task names in the order they were added.
     */
    public List<String> getTaskNames() {
        // Returns a fresh list, so callers may change it without touching the project.
        return new ArrayList<>(mTasks.keySet());
    }

    public Task getTask(String name) {
        return mTasks.get(name);
    }

    public Set<String> getPredecessors(String name) {
        // The name must be one of the project's tasks; the returned view is read-only.
        return Collections.unmodifiableSet(mPredecessors.get(name));
    }

    public List<String> getSuccessors(String name) {
        // Found by scanning every predecessor set, so it costs one pass over all tasks and lists
        // successors in add order.
        List<String> successors = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : mPredecessors.entrySet()) {
            if (entry.getValue().contains(name)) {
                successors.add(entry.getKey());
            }
        }
        return successors;
    }

    public static class Builder {

        private ITaskCreator mTaskCreator;
        private String mName = "project";
        /**
         * Insertion-ordered so that tasks are created and checked in the order add() saw them.
         */
        private final Map<String, Set<String>> mPredecessors = new LinkedHashMap<>();
        /**
         * Name of the task that the following after() calls attach to.
         */
        private String mCurrent;

        public Builder withTaskCreator(ITaskCreator taskCreator) {
            mTaskCreator = taskCreator;
            return this;
        }

        /**
         * Adds a task by name; the after() calls that follow apply to it.
         */
        public Builder add(String taskName) {
            // Adding a name again keeps its earlier predecessors and only makes it current again.
            if (!mPredecessors.containsKey(taskName)) {
                mPredecessors.put(taskName, new LinkedHashSet<String>());
            }
            mCurrent = taskName;
            return this;
        }

        /**
         * The task added last runs only after taskName. Chained calls add more predecessors.
         */
        public Builder after(String taskName) {
            if (mCurrent == null) {
                throw new IllegalStateException("after(" + taskName + ") before any add()");
            }
            // A set, so repeating after() with the same name has no effect; naming the current
            // task itself is caught later as a cycle.
            mPredecessors.get(mCurrent).add(taskName);
            return this;
        }

        public Builder setProjectName(String name) {
            mName = name;
            return this;
        }

        public String getProjectName() {
            return mName;
        }

        /**
         * Creates every task through the task creator. A name that gives no task, an after() to a
         * task never added, or a cycle is an error.
         */
        public Project create() {
            if (mTaskCreator == null) {
                throw new IllegalStateException("project " + mName + " has no task creator");
            }
            Map<String, Task> tasks = new LinkedHashMap<>();
            for (String name : mPredecessors.keySet()) {
                Task task = mTaskCreator.createTask(name);
                if (task == null) {
                    throw new IllegalArgumentException("no task for name " + name + " in project " + mName);
                }
                tasks.put(name, task);
            }
            // Copies each predecessor set, so later calls on this Builder do not change a created
            // Project.
            Map<String, Set<String>> predecessors = new LinkedHashMap<>();
            for (Map.Entry<String, Set<String>> entry : mPredecessors.entrySet()) {
                for (String before : entry.getValue()) {
                    if (!tasks.containsKey(before)) {
                        throw new IllegalArgumentException(entry.getKey() + " runs after " + before
                                + ", which is not in project " + mName);
                    }
                }
                predecessors.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
            }
            checkNoCycle(predecessors);
            return new Project(mName, tasks, predecessors);
        }

        /**
         * Repeatedly marks the tasks whose predecessors are all marked; if a pass marks none, the
         * unmarked rest contains a cycle. For C after B and B after A, added as C, B, A: pass one
         * marks A, pass two marks B, pass three marks C.
         */
        private void checkNoCycle(Map<String, Set<String>> predecessors) {
            Set<String> done = new LinkedHashSet<>();
            while (done.size() < predecessors.size()) {
                boolean progress = false;
                for (Map.Entry<String, Set<String>> entry : predecessors.entrySet()) {
                    if (!done.contains(entry.getKey()) && done.containsAll(entry.getValue())) {
                        done.add(entry.getKey());
                        progress = true;
                    }
                }
                // Example: A after B and B after A leave nothing markable in the first pass, so
                // the error lists [A, B].
                if (!progress) {
                    Set<String> left = new LinkedHashSet<>(predecessors.keySet());
                    left.removeAll(done);
                    throw new IllegalArgumentException("cycle in project " + mName + " among " + left);
                }
            }
        }
    }
}
