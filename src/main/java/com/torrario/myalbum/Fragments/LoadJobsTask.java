/*
 * Fetches the job list from the activity's service in the background and shows it in
 * JobsProcessFragment, or shows the no-jobs text when there are none.
 */
package com.torrario.myalbum.Fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.torrario.myalbum.activities.MainFragmentActivity;
import com.torrario.myalbum.entities.Photo;

import java.util.ArrayList;

class LoadJobsTask extends AsyncTask<Void, Void, ArrayList<Photo>>{
	final JobsProcessFragment fragment;

    private MainFragmentActivity activity;
    
	public LoadJobsTask(JobsProcessFragment fragment, Activity activity){
        this.fragment = fragment;
		// Any other activity type, or null, leaves activity null, and loadJobs then returns an
		// empty list.
		if(activity instanceof MainFragmentActivity){
			this.activity = (MainFragmentActivity)activity;
        }
    }
    
    protected ArrayList<Photo> loadJobs(Void... params) {
    	
		// Also empty while the service is not available, so the screen falls back to the no-jobs
		// text.
		if(activity == null || activity.getService() == null)
			return new ArrayList<Photo>();
		
		return activity.getService().getJobs();
        
    }

    protected void showJobs(ArrayList<Photo> result) {
        // A non-empty result with a null adapter changes nothing on screen; a null or empty result
        // hides the list and shows the no-jobs text.
        if(result != null && result.size() > 0){
            if(fragment.jobsAdapter != null){
            	fragment.jobsAdapter.setTasks(result);
            	fragment.jobsList.setVisibility(View.VISIBLE);
                fragment.noJobsText.setVisibility(View.GONE);
            }
        }
        else{
        	fragment.jobsList.setVisibility(View.GONE);
            fragment.noJobsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ArrayList<Photo> doInBackground(Void... params) {
        return loadJobs(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Photo> result) {
        showJobs(result);
    }
}
