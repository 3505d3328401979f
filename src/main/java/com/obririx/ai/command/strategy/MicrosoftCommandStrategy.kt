/*
 * Command strategy with no members of its own, so it inherits all behavior from
 * BaseCommandStrategy.
 */
package com.obririx.ai.command.strategy

import com.obririx.ai.command.BaseCommandStrategy

class MicrosoftCommandStrategy:BaseCommandStrategy() {

}
