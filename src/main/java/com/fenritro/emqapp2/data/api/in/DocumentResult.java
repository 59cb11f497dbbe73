package com.fenritro.emqapp2.data.api.in;

/**
 * Result of a document or avatar upload; id names the stored image.
 */
@SuppressWarnings("ALL")
public class DocumentResult {
    public String id;
}
