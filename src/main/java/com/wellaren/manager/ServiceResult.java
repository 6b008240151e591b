/*
 * Holds a service answer as ServiceClient.post parses it; an unsuccessful result built there
 * carries only a message.
 */
package com.wellaren.manager;

/**
 * A service's answer: whether it succeeded, its message and its data.
 */
public final class ServiceResult<T> {
    public boolean success;
    public String message;
    public T data;
}
