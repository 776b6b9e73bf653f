package io.fabric.sdk.android.services.events;

import java.io.File;
import java.util.List;

/**
 * Stand-in for Fabric's FilesSender: sends event files, true when they were taken.
 */
public interface FilesSender {
    boolean send(List<File> files);
}
