// Stand-in for SmartScheduler's Job: a small replacement written for this app. The in-process scheduler
// runs a job every interval; job type, tag, flex, network and charging requirements are not applied.
package io.hypertrack.smart_scheduler;

public class Job {
    private final int jobId;
    private final SmartScheduler.JobScheduledCallback callback;
    private final long intervalMillis;
    private final boolean periodic;

    private Job(Builder builder) {
        jobId = builder.jobId;
        callback = builder.callback;
        intervalMillis = builder.intervalMillis;
        periodic = builder.periodic;
    }

    public int getJobId() {
        return jobId;
    }

    public SmartScheduler.JobScheduledCallback getJobScheduledCallback() {
        return callback;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public boolean isPeriodic() {
        return periodic;
    }

    public static class Builder {
        private final int jobId;
        private final SmartScheduler.JobScheduledCallback callback;
        private long intervalMillis;
        private boolean periodic;

        public Builder(int jobId, SmartScheduler.JobScheduledCallback callback, int jobType, String periodicTaskTag) {
            this.jobId = jobId;
            this.callback = callback;
        }

        public Builder setRequiredNetworkType(int networkType) {
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            return this;
        }

        public Builder setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Builder setPeriodic(long intervalMillis, long flexMillis) {
            this.periodic = true;
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
