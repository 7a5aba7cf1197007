/*
 * Receives a request code, a success flag and a result of any type.
 */
package com.bririfen.loader.infrastructure;

public interface ICallBack {
    <T> void receivedData(int requestCode, boolean status, T data);
}
