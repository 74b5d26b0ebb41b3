/*
 * Declares a final class that has no members other than a private constructor blocking instances.
 */
package com.briverex.bundlesofholding.client;

public final class BundlesOfHoldingClient {
    private BundlesOfHoldingClient() {
    }
}
