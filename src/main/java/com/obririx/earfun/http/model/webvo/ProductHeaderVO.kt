package com.obririx.earfun.http.model.webvo

/**
 * Discovery menu entries. No caller reads a field of an entry yet.
 */
class ProductHeaderVO {
    class Connection
}
