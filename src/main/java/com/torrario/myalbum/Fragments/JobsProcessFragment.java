/*
 * Lists the service's pending jobs. onCreateView gives the list an empty PendingTaskAdapter and
 * starts LoadJobsTask to fill it. When the host is a MainFragmentActivity it also registers a
 * JobsChangedCallback on the service, so each job change starts another LoadJobsTask. LoadJobsTask
 * switches between the list and the no-jobs text.
 */
package com.torrario.myalbum.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torrario.myalbum.R;
import com.torrario.myalbum.activities.MainFragmentActivity;
import com.torrario.myalbum.adapter.PendingTaskAdapter;
import com.torrario.myalbum.entities.Photo;

import java.util.ArrayList;

public class JobsProcessFragment extends Fragment {
	
	private View rootView;
	ListView jobsList;
	TextView noJobsText;
	PendingTaskAdapter jobsAdapter;


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_jobsproccess, container, false);

		jobsList = (ListView)rootView.findViewById(R.id.lstTasks);
		noJobsText = (TextView)rootView.findViewById(R.id.txtNoJobs);

        // The adapter exists before any task runs, because LoadJobsTask.showJobs fills only a
        // non-null adapter.
        jobsAdapter = new PendingTaskAdapter(rootView.getContext(), new ArrayList<Photo>());
        jobsList.setAdapter(jobsAdapter);

        // The first load runs even when no listener can be set; with a host other than
        // MainFragmentActivity it gets an empty list and shows the no-jobs text.
        new LoadJobsTask(this, getActivity()).execute();
        
        FragmentActivity activity = getActivity();
        if (activity instanceof MainFragmentActivity) {
			((MainFragmentActivity)activity).getService().setListener(new JobsChangedCallback(this));
        }

        return rootView;
    }


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
