package com.lt.framework;

/**
 * A channel's own rating page, which replaces goToRate's store intent when registered.
 */
interface LTRateService {
    void gotoRate();
}
