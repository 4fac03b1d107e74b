/*
 * Copies a file from one path to another and overwrites the target if it already exists. Any I/O
 * failure surfaces as an IOException.
 */
package com.alnevio.online.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileCopier {
    public static void copy(String from, String to) throws IOException {
        Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
