/*
 * Open command strategy with no members of its own; other classes can extend it.
 */
package com.obririx.ai.command.strategy

import com.obririx.ai.command.BaseCommandStrategy

open class VoskCommandStrategy : BaseCommandStrategy() {

}
