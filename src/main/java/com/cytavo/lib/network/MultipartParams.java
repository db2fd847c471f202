package com.cytavo.lib.network;

import java.io.File;
import java.util.Map;

/**
 * A request whose body MultipartStack sends as multipart/form-data: one part for each string
 * param and one file part for each file param, keyed by part name.
 */
public interface MultipartParams {

    void addFileParam(String key, File file);

    void addStringParam(String key, String value);

    Map<String, File> getFileParams();

    Map<String, String> getStringParams();
}
