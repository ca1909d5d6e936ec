/*
 * Checks TransactionManager with Robolectric's app context. Each test starts with one Cryptography
 * category and two questions, in categories 1 and 2. Each test ends by closing the manager and
 * clearing its shared instance, so the next getInstance builds a new one. The tests pin two rules:
 * a server refresh with either list null or empty keeps all stored data, and category id 0 means
 * every question.
 */
package com.eltatro.networkinterviewapp.database;

import static org.junit.Assert.assertEquals;

import com.eltatro.networkinterviewapp.database.bo.Categories;
import com.eltatro.networkinterviewapp.database.bo.Questions;
import com.eltatro.networkinterviewapp.database.json.QuestionsJson;
import com.eltatro.networkinterviewapp.utils.Constants;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransactionManagerTest {

	private TransactionManager transactionManager;

	@Before
	public void open() {
		// getInstance hands out one shared manager; the data added here is what both tests read.
		transactionManager = TransactionManager.getInstance(RuntimeEnvironment.getApplication());
		transactionManager.addCategory(new Categories(1L, "Cryptography", Constants.APPLICATION_KEY, null, null));
		transactionManager.addQuestion(question(11L, 1L));
		transactionManager.addQuestion(question(21L, 2L));
	}

	@After
	public void close() {
		transactionManager.close();
		TransactionManager.destroy();
	}

	@Test
	public void refreshLeavesStoredDataWhenEitherListIsEmptyOrNull() {
		List<Categories> categories = Collections.singletonList(new Categories(2L, "Network Security", Constants.APPLICATION_KEY, null, null));
		List<QuestionsJson> questions = Collections.singletonList(new QuestionsJson());

		transactionManager.refreshDataFromServer(null, questions);
		transactionManager.refreshDataFromServer(Collections.<Categories>emptyList(), questions);
		transactionManager.refreshDataFromServer(categories, null);
		transactionManager.refreshDataFromServer(categories, Collections.<QuestionsJson>emptyList());

		// Stored rows survive all four calls: still the single Cryptography category and both
		// questions.
		assertEquals("Cryptography", transactionManager.getAllCategories().get(0).getCategoryType());
		assertEquals(1, transactionManager.getAllCategories().size());
		assertEquals(2, transactionManager.getAllQuestionsByCateogry(0L).size());
	}

	@Test
	public void categoryZeroListsEveryQuestionAndAnotherOnlyItsOwn() {
		// Id 0 returns both questions across categories 1 and 2; id 1 returns only question 11.
		assertEquals(2, transactionManager.getAllQuestionsByCateogry(0L).size());
		List<Questions> cryptography = transactionManager.getAllQuestionsByCateogry(1L);
		assertEquals(1, cryptography.size());
		assertEquals(Long.valueOf(11L), cryptography.get(0).getQuestionId());
	}

	/**
	 * Builds a question with only a first answer; its text is "Question " plus the id, for example
	 * Question 11.
	 */
	private static Questions question(Long questionId, Long categoryId) {
		return new Questions(questionId, "Question " + questionId, "Answer", null, null, null, null,
				categoryId, Constants.APPLICATION_KEY, null, null);
	}
}
