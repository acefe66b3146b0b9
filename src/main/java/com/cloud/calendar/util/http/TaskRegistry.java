/*
 * Process-wide list of active DownloadTasks, created lazily by getInstance. Download and install
 * callbacks remove tasks, and cancelAll interrupts every listed task and empties the list.
 */
package com.cloud.calendar.util.http;

import java.util.ArrayList;

public class TaskRegistry {      
    private static TaskRegistry instance = null; 
    private ArrayList tasks = null;
    
    private TaskRegistry(){
        tasks = new ArrayList();
    }

    public synchronized static TaskRegistry getInstance(){  
        if( instance == null )  
        {  
            instance = new TaskRegistry();  
        }  
        return instance;  
    }
    
    public void register(DownloadTask task)
    {
        tasks.add(task);
    }
    
    public void unregister(DownloadTask task)
    {
        // Removes by identity, since DownloadTask does not override equals; a task that is not
        // listed is ignored.
        tasks.remove(task);
    }
    
    public boolean hasTasks()
    {
        return tasks.size() != 0;
    }
    
    public void cancelAll()
    {
        for(int i = 0; i < tasks.size(); i++)
        {
            DownloadTask task = (DownloadTask) tasks.get(i);
            task.cancel();
        }
        
        tasks.clear();
    }
}
