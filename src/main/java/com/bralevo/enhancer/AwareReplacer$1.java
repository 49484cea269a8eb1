package com.bralevo.enhancer;

/*SYNTHETIC*/ class AwareReplacer$1 {
}
