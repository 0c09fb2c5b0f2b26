package com.eltevio.dgc.entity.event;

/**
 * Posted on the event bus when the channel (pindao) lists must be shown again; msg tells what
 * happened, e.g. "pin_dao_refresh".
 */
public class PindaoListEvent {
    private String msg;

    public PindaoListEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
