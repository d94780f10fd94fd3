// Stands in for LitePal's record base class (org.litepal.crud.LitePalSupport).
package org.litepal.crud;

public class LitePalSupport {
}
