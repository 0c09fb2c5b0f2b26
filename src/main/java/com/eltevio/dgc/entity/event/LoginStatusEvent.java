package com.eltevio.dgc.entity.event;

/**
 * Posted on the event bus when the stored login state has changed (login, logout, refresh, new
 * avatar); subscribers read the state again from UserPrefs.
 */
public class LoginStatusEvent {
}
