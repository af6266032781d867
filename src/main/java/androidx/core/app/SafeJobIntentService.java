/*
 * Lives in the library's package so it can override the package-private dequeueWork; a
 * SecurityException thrown there is treated as no further work.
 */
package androidx.core.app;

/**
 * JobIntentService that ignores the SecurityException some systems throw while dequeuing a job
 * whose work was already completed, so the service does not crash.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
