// Stand-in for SmartScheduler: a small replacement written for this app. Jobs run in-process: a Handler on
// the main looper calls the job's callback one interval after addJob, then every interval while periodic.
package io.hypertrack.smart_scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SmartScheduler {
    private static SmartScheduler instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Runnable> jobs = new HashMap<Integer, Runnable>();

    public interface JobScheduledCallback {
        void onJobScheduled(Context context, Job job);
    }

    private SmartScheduler(Context context) {
        this.context = context;
    }

    /** One scheduler per application object. */
    public static synchronized SmartScheduler getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SmartScheduler(app);
        }
        return instance;
    }

    public boolean contains(int jobId) {
        return jobs.containsKey(jobId);
    }

    public boolean removeJob(int jobId) {
        Runnable run = jobs.remove(jobId);
        if (run == null) {
            return false;
        }
        handler.removeCallbacks(run);
        return true;
    }

    public boolean addJob(final Job job) {
        removeJob(job.getJobId());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (job.isPeriodic()) {
                    handler.postDelayed(this, job.getIntervalMillis());
                } else {
                    jobs.remove(job.getJobId());
                }
                job.getJobScheduledCallback().onJobScheduled(context, job);
            }
        };
        jobs.put(job.getJobId(), run);
        handler.postDelayed(run, job.getIntervalMillis());
        return true;
    }
}
