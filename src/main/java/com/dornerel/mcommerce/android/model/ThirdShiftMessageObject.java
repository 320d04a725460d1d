/*
 * Mutable holder for a shift message: three time values kept as unparsed strings, the message
 * text, a shift number and a call-state flag, all settable after construction.
 */
package com.dornerel.mcommerce.android.model;

public class ThirdShiftMessageObject {

    private String message;

    private String orderCutOff;

    private String shiftStart;

    private String shiftEnd;

    /**
     * No range check is applied; any int passed in is stored and returned unchanged.
     */
    private int shiftNum;
    private boolean callState;


    /**
     * Parameter order differs from field order, with message fourth after the three time strings;
     * swapping two String arguments still compiles but stores each value in the wrong field.
     */
    public ThirdShiftMessageObject(String orderCutOff,String shiftStart, String shiftEnd,
                                   String message, int shiftNum, boolean callState) {
        this.orderCutOff = orderCutOff;
        this.shiftStart = shiftStart;
        this.shiftEnd = shiftEnd;
        this.message = message;
        this.shiftNum = shiftNum;
        this.callState = callState;
    }

    public boolean getCallState() {
        return callState;
    }

    public void setCallState(boolean callState) {
        this.callState = callState;
    }

    public String getOrderCutOff() {
        return orderCutOff;
    }

    public void setOrderCutOff(String orderCutOff) {
        this.orderCutOff = orderCutOff;
    }

    public String getShiftStart() {
        return shiftStart;
    }

    public void setShiftStart(String shiftStart) {
        this.shiftStart = shiftStart;
    }

    public String getShiftEnd() {
        return shiftEnd;
    }

    public void setShiftEnd(String shiftEnd) {
        this.shiftEnd = shiftEnd;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(int shiftNum) {
        this.shiftNum = shiftNum;
    }

}
