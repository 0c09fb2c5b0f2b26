/*
 * Creates new PindaoSettings for the registration activity and starts fetching its Tj list.
 */
package selnotia.basic;

import selnotia.pindao.PindaoSettings;

    class UserRegistChannelLoadTask implements Runnable
    {
        UserRegistActivity activity;
        UserRegistChannelLoadTask(UserRegistActivity activity){
            this.activity = activity;
        }
        @Override
        public void run() {
            // Each run replaces the activity's pindaoSettings field with a new instance.
            activity.pindaoSettings=new PindaoSettings(activity);
            // The cast picks the fetchTjList overload that takes a TjCallback; passing null means
            // this task gets no callback.
            activity.pindaoSettings.fetchTjList((PindaoSettings.TjCallback) null);
        }
    }
