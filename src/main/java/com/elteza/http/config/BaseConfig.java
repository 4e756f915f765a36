package com.elteza.http.config;

/**
 * Base of the app's configuration holders.
 */
public class BaseConfig {
}
