/*
 * Persists a list of ITask objects as one JSON array string in SPUtils and loads it once, in the
 * constructor. Each element stores the task's runtime class name next to its JSON body, so
 * parseTask can rebuild the concrete type by reflection. The synchronized add, update and remove
 * methods change the in-memory list and then rewrite the whole array through saveTasks.
 */
package com.milavan.middleware.common.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.utils.SPUtils;
import com.milavan.middleware.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskStorage {

    /**
     * The one-argument constructor replaces this key, so stores built with different keys keep
     * separate arrays.
     */
    private String KEY_TASK_STORAGE = "key_task_storage";

    /**
     * These keys must match TaskWrapper's public field names, since saveTasks writes wrappers
     * directly and parseTask reads them back by these names.
     */
    private String KEY_CLASS_NAME = "className";
    private String KEY_DATA = "task";

    private ArrayList<TaskWrapper> mTasks;

    public TaskStorage() {
        mTasks = loadStorage();
    }

    public TaskStorage(String storageKey) {
        KEY_TASK_STORAGE = storageKey;
        mTasks = loadStorage();
    }

    private ArrayList<TaskWrapper> loadStorage() {
        mTasks = new ArrayList<>();
        String result = SPUtils.instance().getString(KEY_TASK_STORAGE, "");
        if (!StringUtils.isBlank(result)) {
            JSONArray information = JSON.parseArray(result);
            if (information != null && information.size() > 0) {
                int size = information.size();
                for (int i = 0; i < size; i++) {
                    TaskWrapper wrapper = parseTask(information.getJSONObject(i));
                    if (wrapper != null) {
                        // Every restored task starts as STOP whatever status was saved.
                        wrapper.task.setTaskStatus(TaskStatus.STOP);
                        mTasks.add(wrapper);
                    }
                }
            }

        }

        return mTasks;
    }

    private TaskWrapper parseTask(JSONObject jsonTask) {
        TaskWrapper task = null;
        if (jsonTask == null) {
            return null;
        }

        String className = jsonTask.getString(KEY_CLASS_NAME);
        try {
            // An unknown class, an unparsable body or a non-ITask type makes this return null, and
            // loadStorage drops that element.
            Class taskClass = Class.forName(className);
            Object object = JSONObject.parseObject(jsonTask.getString(KEY_DATA), taskClass);
            if (object instanceof ITask) {
                task = new TaskWrapper((ITask) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    /**
     * 保存新的任务
     */
    public synchronized void addTask(ITask newTask) {
        if (newTask != null) {
            TaskWrapper task = new TaskWrapper(newTask);
            // Duplicates are judged by the task's own equals, so an equal task is stored and saved
            // only once.
            if (!mTasks.contains(task)) {
                mTasks.add(task);
                saveTasks();
            }
        }
    }

    /**
     * 读出所有保存的任务
     */
    public synchronized List<ITask> readAllTasks() {
        if (mTasks == null) {
            mTasks = loadStorage();
        }

        List<ITask> tasks = new ArrayList<>();
        for (TaskWrapper task : mTasks) {
            tasks.add(task.task);
        }

        return tasks;
    }

    /**
     * 更新缓存中的保存的task
     */
    public synchronized void updateTask(ITask task) {
        if (task != null) {
            // Nothing is replaced; the stored list is rewritten only if an equal task is present,
            // so only changes made to the stored instance are saved.
            if (mTasks.contains(new TaskWrapper(task))) {
                saveTasks();
            }
        }
    }

    /**
     * 删除任务
     */
    public synchronized boolean removeTask(ITask task) {
        if (task != null) {
            TaskWrapper wrapper = new TaskWrapper(task);
            // The first equal entry is removed, and the array rewritten only if removal succeeds.
            int index = mTasks.indexOf(wrapper);
            if (index >= 0) {
                wrapper = mTasks.get(index);
                boolean result = mTasks.remove(wrapper);
                if (result) {
                    saveTasks();
                }

                return result;
            }

        }

        return false;
    }


    public void saveTasks() {
        try {
            SPUtils.instance().putString(KEY_TASK_STORAGE, JSON.toJSONString(mTasks));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Equality delegates to the wrapped task, which contains, indexOf and remove rely on.
     */
    private class TaskWrapper {
        public String className;

        public ITask task;

        public TaskWrapper(ITask task) {
            this.task = task;
            this.className = task.getClass().getName();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o instanceof TaskWrapper) {
                return task.equals(((TaskWrapper) o).task);
            }
            return false;
        }
    }
}
