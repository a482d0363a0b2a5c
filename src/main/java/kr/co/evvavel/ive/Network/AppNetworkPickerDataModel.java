/*
 * Holds picker data as an error code, a node name, a list of labels and a list of two-dimensional
 * string arrays, each stored and returned unchanged.
 */
package kr.co.evvavel.ive.Network;

import java.util.ArrayList;

public class AppNetworkPickerDataModel {

    public int errorCode;

    public String nodeName;

    /**
     * Starts as null, not an empty list, so check it before iterating; nothing here ties its size
     * to pickerMatrix.
     */
    public ArrayList<String> pickerLabel;

    /**
     * Each element is a String[][] kept by reference, and its rows may differ in length because
     * Java arrays of arrays need not be rectangular.
     */
    public ArrayList<String[][]> pickerMatrix;

    /**
     * 
     * @param errorCode
     *            오류코드
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 
     * @return 오류코드
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * 
     * @param nodeName
     *            nodename
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * 
     * @return nodename
     */
    public String getNodeName() {
        return this.nodeName;
    }

    /**
     * 
     * @param pickerLabel
     *            picker label
     */
    public void setPickerLabel(ArrayList<String> pickerLabel) {
        this.pickerLabel = pickerLabel;
    }

    /**
     * 
     * @return picker label
     */
    public ArrayList<String> getPickerLabel() {
        return this.pickerLabel;
    }

    /**
     * 
     * @param pickerMatrix
     *            picker matrix
     */
    public void setPickerMatrix(ArrayList<String[][]> pickerMatrix) {
        this.pickerMatrix = pickerMatrix;
    }

    /**
     * 
     * @return picker matrix
     */
    public ArrayList<String[][]> getPickerMatrix() {
        return this.pickerMatrix;
    }

}
