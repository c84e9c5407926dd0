/*
 * onTransferReady or onTransferFailed ends start(); onTransferImpression comes once and
 * onTransferClicked per click.
 */
package com.fw.basemodules.ad.transferflows;

/**
 * Told, on the main thread, how a TransferFlow request ended and what the user did with its ad.
 */
public interface TransferFlowListener {
    void onTransferFailed();

    void onTransferReady();

    void onTransferClicked();

    void onTransferImpression();
}
