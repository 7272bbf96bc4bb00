// Stand-in for the OpenInstall SDK's error.
package com.fm.openinstall.model;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
