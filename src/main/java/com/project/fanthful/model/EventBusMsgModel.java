/*
 * Carries a type and a message between screens through EventBus; MainActivity reads only the type.
 */
package com.project.fanthful.model;

/**
 * A message between screens; type "1" asks MainActivity to show the cart.
 */
public class EventBusMsgModel {
    private String type;
    private String msg;

    public EventBusMsgModel(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public String getType() {
        return type;
    }
}
