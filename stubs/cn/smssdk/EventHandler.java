// Stand-in for the SMS verification SDK's EventHandler (cn.smssdk): told the outcome of each
// SMSSDK request.
package cn.smssdk;

public abstract class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
